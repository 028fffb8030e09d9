/*
 * One pick-list choice, made of a label and its value.
 */
package com.salesforce.android.cases.core.model;

public interface PickListOption {
    String getLabel();

    String getValue();
}
