package com.salesforce.android.cases.core.internal.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.cases.core.model.CreateCaseRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson serializes this as a JSON object whose "record" key holds the field name to value map.
 */
public class CreateCaseRecordModel implements CreateCaseRecord {

    private static final String RECORD_NAME = "record";

    @SerializedName(RECORD_NAME)
    private Map<String, String> record;

    /**
     * Throws IllegalStateException on null. Keeps the builder's own map, so values added to the
     * same builder after build() also appear in models already built.
     */
    CreateCaseRecordModel(Builder builder) {
        if(builder != null)
            this.record = builder.recordValues;
        else
            throw new IllegalStateException("CaseRecordModel.Builder cannot be null.");
    }

    @Nullable
    @Override
    public Map<String, String> getRecord() {
        return record;
    }

    /**
     * Builder to create an instance of {@link CreateCaseRecordModel}
     */
    public static class Builder {
        private Map<String, String> recordValues = new HashMap<>();

        public Builder() {}

        /**
         * @param name - the name of the field to set
         * @param value - the value of the field to set
         * @return instance of this Builder object
         */
        public Builder addValue(String name, String value) {
            // HashMap semantics: a repeated name replaces the earlier value, and iteration order
            // is not kept.
            recordValues.put(name, value);
            return this;
        }

        /**
         * @return instance of {@link CreateCaseRecordModel}
         */
        public CreateCaseRecordModel build() {
            return new CreateCaseRecordModel(this);
        }
    }
}
