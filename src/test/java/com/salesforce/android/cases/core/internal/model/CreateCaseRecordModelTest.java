/*
 * Checks that plain Gson writes a builder-made record as an object under a single "record" key,
 * with each added value as a field.
 */
package com.salesforce.android.cases.core.internal.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class CreateCaseRecordModelTest {

    @Test
    public void gsonWritesValuesUnderRecord() {
        CreateCaseRecordModel model = new CreateCaseRecordModel.Builder().addValue("Subject", "Help").build();

        assertEquals("{\"record\":{\"Subject\":\"Help\"}}", new Gson().toJson(model));
    }
}
