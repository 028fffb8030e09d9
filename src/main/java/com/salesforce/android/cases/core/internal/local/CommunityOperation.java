/*
 * Caches communities in a Community table of id and site URL, through operations that database
 * read and write jobs run. ReadCommunities returns every row, WriteCommunities upserts each given
 * community by id, and GetCommunityId looks up an id by site URL. GetCommunityId throws
 * NoCachedResultsException when no row matches. createTables must have run before any of these
 * operations touch the table.
 */
package com.salesforce.android.cases.core.internal.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.salesforce.android.cases.core.internal.model.CommunityModel;
import com.salesforce.android.cases.core.model.Community;
import com.salesforce.android.cases.core.requests.CommunityIdRequest;
import com.salesforce.android.database.DatabaseReadJob;
import com.salesforce.android.database.DatabaseStatement;
import com.salesforce.android.database.DatabaseUtil;
import com.salesforce.android.database.DatabaseWriteJob;
import com.salesforce.android.service.common.fetchsave.exceptions.NoCachedResultsException;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

class CommunityOperation {

    /**
     * IF NOT EXISTS lets this run on every open without failing when the table already exists;
     * cached_on is filled by SQLite only when a row is inserted, since no write here sets it.
     */
    static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Community " +
                "(id TEXT NOT NULL PRIMARY KEY, " +
                "site_url TEXT NOT NULL," +
                "cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
    }

    static void emptyTables(SQLiteDatabase db) {
        DatabaseUtil.emptyTable(db, "Community");
    }

    /**
     * Reads every cached community.
     */
    static class ReadCommunities implements DatabaseReadJob.Operation<List<Community>> {
        @Override
        public List<Community> runOn(SQLiteDatabase db) {
            return selectAllCommunities(db);
        }
    }


    /**
     * Stores each of the given communities, replacing any cached entry with the same id.
     */
    static class WriteCommunities implements DatabaseWriteJob.Operation {
        private final List<Community> communities;

        WriteCommunities(List<Community> communities) {
            this.communities = communities;
        }

        @Override
        public void runOn(SQLiteDatabase db) {
            // An empty list writes nothing; each upsert is keyed on the item's id, so later items
            // in the list replace earlier ones that share an id.
            for (Community item : communities) {
                upsertCommunity(db, item);
            }
        }
    }
    /**
     * Looks up the cached id of the community with the requested site URL.
     */
    static class GetCommunityId implements DatabaseReadJob.Operation<String> {
        private final String communityUrl;

        GetCommunityId(CommunityIdRequest request) { communityUrl = request.getCommunityUrl(); }

        @Override
        public String runOn(SQLiteDatabase db) {
            String id = selectCommunityIdByUrl(db, communityUrl);
            // selectCommunityIdByUrl returns an empty string, not null, when no row matches, so
            // the empty check is what turns a miss into the exception: an unknown URL leaves
            // communityId as "" and lands here.
            if (id == null || id.isEmpty()) {
                throw new NoCachedResultsException();
            }
            return id;
        }
    }

    /**
     * Column names of the Community table.
     */
    private interface CommunityFields {
        String COMMUNITY_ID = "id";

        String SITE_URL = "site_url";
    }

    private static Community parseCommunity(Cursor row) {
        return new CommunityModel(
                DatabaseUtil.getString(row, CommunityFields.COMMUNITY_ID),
                DatabaseUtil.getString(row, CommunityFields.SITE_URL));
    }

    private static List<Community> selectAllCommunities(SQLiteDatabase db) {
        List<Community> communities = new ArrayList<>();
        // parseCommunity reads columns by name, so the order of SELECT * does not matter;
        // try-with-resources closes the cursor even if parsing throws, and an empty table yields
        // an empty list.
        try (Cursor result = DatabaseStatement.rawQuery(db, "SELECT * FROM Community;")) {
            while (result.moveToNext()) {
                communities.add(parseCommunity(result));
            }
        }
        return communities;
    }

    private static String selectCommunityIdByUrl(SQLiteDatabase db, String siteUrl) {
        String communityId = "";
        try (Cursor cursor = DatabaseStatement.rawQuery(db,
                "SELECT id FROM Community WHERE site_url=?;", siteUrl)) {

            // Only the first matching row is read, so when several rows share a site URL the
            // result is whichever row the query yields first.
            if (cursor.moveToFirst()) {
                communityId = DatabaseUtil.getString(cursor, CommunityFields.COMMUNITY_ID);
            }
        }
        return communityId;
    }

    private static void upsertCommunity(SQLiteDatabase db, Community item) {
        ContentValues values = new ContentValues();
        values.put(CommunityFields.COMMUNITY_ID, item.getId());
        values.put(CommunityFields.SITE_URL, item.getSiteUrl());

        // The equality selection on the id column, bound to the item's id, picks the row to
        // replace and matches the table's primary key.
        DatabaseStatement.upsert(db, "Community", values,
                DatabaseStatement.equalsSelection(CommunityFields.COMMUNITY_ID), item.getId());
    }
}
