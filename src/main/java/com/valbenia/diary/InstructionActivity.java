/*
 * Displays the fixed activity_instruction layout; it reads no intent extras and keeps no state.
 */
package com.valbenia.diary;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells where the backup archive is written and read.
 */
public class InstructionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
    }
}
