/*
 * Stand-in for the support community's server, which is not rebuilt and not reached: it keeps the
 * cases of each community URL in this process and answers in the community's JSON, with dates in
 * the community's format. The system property "community.unreachable" set to "true" on this machine
 * makes every call fail as a network without the community would.
 */
package org.example.community;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SupportCommunityServer {

    public static final String UNREACHABLE_SETTING = "community.unreachable";

    private static final Map<String, List<JsonObject>> CASES = new HashMap<>();
    private static int caseCount;

    private SupportCommunityServer() {
    }

    /**
     * Runs a create-case action on a JSON body {"record": {field: value}}: keeps a new case with
     * those fields and answers {"id", "success", "created", "errors"}.
     */
    public static synchronized String createCase(String communityUrl, String actionName, String json)
            throws IOException {
        checkReachable();
        JsonObject answer = new JsonObject();
        JsonArray errors = new JsonArray();
        JsonElement record = JsonParser.parseString(json).getAsJsonObject().get("record");
        if (record == null || !record.isJsonObject() || record.getAsJsonObject().size() == 0) {
            errors.add("The " + actionName + " action was given no fields");
        } else {
            caseCount++;
            String id = String.format(Locale.US, "500%015d", caseCount);
            String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
            JsonObject kept = new JsonObject();
            kept.addProperty("id", id);
            kept.addProperty("caseNumber", String.format(Locale.US, "%08d", caseCount));
            kept.add("subject", record.getAsJsonObject().get("Subject"));
            kept.addProperty("createdDate", now);
            kept.addProperty("lastModifiedDate", now);
            kept.add("fields", record);
            CASES.computeIfAbsent(communityUrl, url -> new ArrayList<>()).add(0, kept);
            answer.addProperty("id", id);
        }
        answer.addProperty("success", errors.size() == 0);
        answer.addProperty("created", errors.size() == 0);
        answer.add("errors", errors);
        return answer.toString();
    }

    /**
     * The cases kept for the community, newest first, as a JSON array.
     */
    public static synchronized String listCases(String communityUrl) throws IOException {
        checkReachable();
        JsonArray cases = new JsonArray();
        for (JsonObject kept : CASES.getOrDefault(communityUrl, new ArrayList<>())) {
            cases.add(kept);
        }
        return cases.toString();
    }

    private static void checkReachable() throws IOException {
        if (Boolean.getBoolean(UNREACHABLE_SETTING)) {
            throw new IOException("The support community can't be reached");
        }
    }
}
