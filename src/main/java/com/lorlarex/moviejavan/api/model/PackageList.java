/*
 * Gson model whose plan list starts empty, so a reply lacking the "package" key yields no plans
 * rather than null.
 */
package com.lorlarex.moviejavan.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans on sale (all_package).
 */
public class PackageList {

    @Expose
    @SerializedName("package")
    private List<Plan> plans = new ArrayList<>();

    public List<Plan> getPlans() {
        return plans;
    }
}
