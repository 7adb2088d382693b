/*
 * Bottom sheet that offers payment methods and reports the choice to its host activity. onAttach
 * casts the attaching Context to PaymentListener and fails with ClassCastException if it does not
 * implement it. A tap on the md_cancel card then reports "zarinpal". After the first layout pass,
 * the sheet is forced fully expanded with a peek height of 0.
 */
package com.lorlarex.moviejavan.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorlarex.moviejavan.R;

public class PaymentBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the click handler calls it without a
     * null check.
     */
    private PaymentListener listener;

    public interface PaymentListener {
        public void onPaymentSelected(String paymentMethod);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_payment_methods, container, false);

        CardView md_cancel = view.findViewById(R.id.md_cancel);
        md_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet does not dismiss itself here; the host decides what to do after the
                // callback.
                listener.onPaymentSelected("zarinpal");
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (PaymentListener)context;
        } catch (Exception e){
            // Any cast failure is rethrown as ClassCastException naming the context, so attaching
            // to a non-implementing host stops at once.
            throw new ClassCastException(context.toString() + " must be implemented");
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expand the sheet fully once it has been laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the expansion runs
                        // only once; before Jelly Bean only the older remove method name exists.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // design_bottom_sheet is the Material container inside the
                        // BottomSheetDialog; getDialog is non-null once the view has been laid
                        // out.
                        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet));
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        // A peek height of 0 means a collapsed sheet shows none of its content.
                        behavior.setPeekHeight(0);
                    }
                });
    }
}
