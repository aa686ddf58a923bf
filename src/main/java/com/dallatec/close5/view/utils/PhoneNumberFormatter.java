/*
 * Reformats a field's text as the user types, keeping only the digits and grouping them as "(AAA)
 * PPP-LLLL".
 */
package com.dallatec.close5.view.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneNumberFormatter implements TextWatcher {

        /**
         * Set while this class rewrites the text itself, so the nested afterTextChanged call this
         * triggers does nothing.
         */
        private boolean lock = false;
        /**
         * Digit count after the last rewrite, or -1 before any rewrite.
         */
        private int previous = -1;

        /**
         * Called when sequence is changed
         * @param s char sequence to be changed
         */
        @Override
        public void afterTextChanged(Editable s) {

            String sequence = s.toString().replaceAll("[^0-9]", "");

            if (!lock) { // lock not applied

                if (sequence.length()<=3){ // set simple sequence

                    lock = true;
                    s.replace(0, s.length(), sequence);
                    lock = false;
                    previous = sequence.length();

                } else {
                    // lock and format
                    // if next CharSequence size == previous CharSequence size
                    // drop last char in sequence value
                    if (sequence.length() == previous)
                        sequence = sequence.substring(0,sequence.length()-1);

                    String areaCode = sequence.substring(0, 3);
                    StringBuilder newTxt = new StringBuilder(String.format("(%s)", areaCode));

                    // For example, the digits "5551234" become "(555) 123-4".
                    if (sequence.length() > 3) {
                        String prefix = sequence.substring(3, Math.min(sequence.length(), 6));
                        newTxt.append(String.format(" %s", prefix));
                    }
                    if (sequence.length() >= 6) {
                        String lineNumber = sequence.substring(6, sequence.length());
                        newTxt.append(String.format("-%s", lineNumber));
                    }

                    lock = true;
                    s.replace(0, s.length(), newTxt.toString());
                    lock = false;

                    previous = sequence.length();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Empty Implementation
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //Empty Implementation
        }

}
