/*
 * Contract for one yes-or-no device check, answered by passesValidation.
 */
package com.dallatec.close5.provider.interfaces;

public interface AdjustSessionValidator {

    boolean passesValidation();

}
