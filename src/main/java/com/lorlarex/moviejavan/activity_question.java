/*
 * Asks a quiz question and, on an accepted answer, stores a flag in preferences and replaces
 * itself with MainActivity. stage selects both the question and the answer check; onCreate always
 * sets it to 1, so the first question and its check are the ones that run. An accepted answer at
 * stage 1 writes a boolean through saveAnswerFlag, while the other stages write a string through
 * saveAnswerPrefs; both use the key avalinejra, in different preference files.
 */
package com.lorlarex.moviejavan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlarex.moviejavan.utils.StringTrimUtil;

public class activity_question extends AppCompatActivity {

    EditText answerInput;
    Button submitButton;
    TextView questionText;
    /**
     * 1 and 2 pick the first two questions; any other value picks the third.
     */
    int stage;
    /**
     * Assigned only by saveAnswerPrefs; saveAnswerFlag uses a local of the same name.
     */
    SharedPreferences prefs;
    /**
     * Preference file for the string flag written by saveAnswerPrefs.
     */
    private String prefsName = "MyPrefers";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        answerInput = findViewById(R.id.answerInput);

        questionText = findViewById(R.id.questionText);
        submitButton = findViewById(R.id.button);

        // Assumes the theme supplies an action bar, since getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().hide();

        stage = 1 ;

        if (stage == 1) {
            questionText.setText("پایتخت کشور ایران کجا است؟(تهران) جواب را فارسی وارد کنید");
        } else if (stage == 1+1) {
            questionText.setText("نام عید باستان ایرانیان چیست؟(نوروز)");
        } else {
            questionText.setText("جمع اعداد چهار و سه چند می شود؟(هفت)");
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // An empty field gets a prompt toast; the length
                                                // test uses the untrimmed text.
                                                if (answerInput.length() > 0 ) {

                                                    String strAnswerInput = StringTrimUtil.trim(answerInput.getText().toString(), ' ');

                                                    // At stage 1, acceptance comes down to the answer
                                                    // containing the expected word's first two letters,
                                                    // since that test covers the other two; any text
                                                    // containing them passes.
                                                    if (stage == 1 && ( strAnswerInput.equals("تهران") ||
                                                            strAnswerInput.contains("تهران") || strAnswerInput.contains("ته") ))
                                                    {
                                                        saveAnswerFlag();
                                                        Intent intent = new Intent(activity_question.this,
                                                                MainActivity.class);
                                                        // finish() after startActivity removes the quiz from
                                                        // the back stack, so Back from MainActivity does not
                                                        // return here.
                                                        startActivity(intent);
                                                        finish();
                                                    }

                                                    else if (stage == 1+1 && strAnswerInput.equals("نوروز"))
                                                    {
                                                        saveAnswerPrefs();
                                                        Intent intent = new Intent(activity_question.this,
                                                                MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }

                                                    else if (stage != 1 && stage != 1+1 && strAnswerInput.equals("هفت"))
                                                    {
                                                        saveAnswerPrefs();
                                                        Intent intent = new Intent(activity_question.this,
                                                                MainActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }

                                                    else Toast.makeText(activity_question.this,
                                                            "پاسخ شما اشتباه می باشد",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }

                                                else Toast.makeText(activity_question.this,
                                                        "لطفا پاسخ را وارد نمایید",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
        );
    }

    /**
     * Stores the flag as the string "true" under avalinejra in MyPrefers; readers must use
     * getString, because getBoolean on this key throws ClassCastException.
     */
    public void saveAnswerPrefs() {
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("avalinejra", "true");
        editor.apply();
    }


    /**
     * Stores a boolean under avalinejra in the "push" file, which also holds the dark-theme
     * setting; readers must use getBoolean.
     */
    public void saveAnswerFlag() {
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("avalinejra", true);
        editor.apply();
    }

}
