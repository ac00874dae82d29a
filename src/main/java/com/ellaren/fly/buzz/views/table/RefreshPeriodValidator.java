/*
 * Checks refresh period input. It returns an error message for zero, negative or unparsable text,
 * and null to accept the value.
 */
package com.ellaren.fly.buzz.views.table;

import org.eclipse.jface.dialogs.IInputValidator;

public final class RefreshPeriodValidator implements IInputValidator {

	public String isValid(String newText) {
	    try {
		if (Double.parseDouble(newText) <= 0) {
		    return "The refresh period must be greater than zero.";
		}
	    } catch (NumberFormatException exception) {
		return "The refresh period must be a number greater than zero.";
	    }
	    return null;
	}
    }
