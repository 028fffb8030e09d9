/*
 * The cache behind LocalRepository, kept in two tiers. Case details, feeds, lists, layout data and
 * default values live in ConcurrentHashMaps, keyed by the request's case id, list name or action
 * name, and are gone when this object is. List views, communities and case status go through
 * DatabaseService to an encrypted database file. A memory miss becomes an Async that fails with
 * NoCachedResultsException rather than a null value. Database reads go through
 * databaseService.read, and each write is its own one-operation DatabaseWriteJob. clearCache
 * empties both tiers.
 */
package com.salesforce.android.cases.core.internal.local;

import android.content.Context;

import com.salesforce.android.cases.core.internal.model.CommunityModel;
import com.salesforce.android.cases.core.model.CaseDetailRecord;
import com.salesforce.android.cases.core.model.CaseFeed;
import com.salesforce.android.cases.core.model.CaseLayoutData;
import com.salesforce.android.cases.core.model.CaseListRecord;
import com.salesforce.android.cases.core.model.Community;
import com.salesforce.android.cases.core.model.DefaultValues;
import com.salesforce.android.cases.core.model.ListViewDescribe;
import com.salesforce.android.cases.core.requests.CaseDetailRequest;
import com.salesforce.android.cases.core.requests.CaseFeedRequest;
import com.salesforce.android.cases.core.requests.CaseListRequest;
import com.salesforce.android.cases.core.requests.CommunitiesListRequest;
import com.salesforce.android.cases.core.requests.CommunityIdRequest;
import com.salesforce.android.cases.core.requests.CreateCaseQuickActionRequest;
import com.salesforce.android.cases.core.requests.DefaultValuesRequest;
import com.salesforce.android.cases.core.requests.ListViewDescribeRequest;
import com.salesforce.android.cases.core.requests.ListViewRequest;
import com.salesforce.android.database.DatabaseHelper;
import com.salesforce.android.database.DatabaseService;
import com.salesforce.android.database.DatabaseWriteJob;
import com.salesforce.android.encryption.DatabasePassphrase;
import com.salesforce.android.service.common.fetchsave.exceptions.NoCachedResultsException;
import com.salesforce.android.service.common.utilities.control.Async;
import com.salesforce.android.service.common.utilities.control.BasicAsync;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The local cache. List views, communities, hidden status and last-read dates are kept in the
 * encrypted database; the other kinds are held in memory, keyed by their request's value.
 */
public class DatabaseLocalRepository implements LocalRepository {

    /**
     * Name of the database file, handed to DatabaseService.
     */
    private static final String DATABASE_FILE_NAME = "cases.db";
    /**
     * Passed to DatabasePassphrase to pick the passphrase for this database.
     */
    private static final String PASSPHRASE_ALIAS = "cases_database";

    private final DatabaseService databaseService;
    /**
     * ConcurrentHashMap lets callers on different threads share these maps without extra locking.
     * It rejects null keys and values, so a request with a null id, or setting a null record,
     * throws NullPointerException.
     */
    private final Map<String, CaseDetailRecord> caseDetails = new ConcurrentHashMap<>();
    private final Map<String, CaseFeed> caseFeeds = new ConcurrentHashMap<>();
    private final Map<String, List<CaseListRecord>> caseLists = new ConcurrentHashMap<>();
    private final Map<String, CaseLayoutData> caseLayoutData = new ConcurrentHashMap<>();
    private final Map<String, DefaultValues> defaultValues = new ConcurrentHashMap<>();

    /**
     * The passphrase is fetched before DatabaseService is built, so a failure to get it stops the
     * constructor with IllegalStateException.
     */
    public DatabaseLocalRepository(Context context) {
        databaseService = new DatabaseService(context, new CacheDatabaseHelper(), DATABASE_FILE_NAME,
                passphrase(context));
    }

    private static String passphrase(Context context) {
        try {
            return new DatabasePassphrase(context).getPassphrase(PASSPHRASE_ALIAS);
        } catch (GeneralSecurityException | IOException e) {
            // Wraps the checked exceptions, so the constructor doesn't have to declare them.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Async<CaseDetailRecord> getCaseDetail(CaseDetailRequest request) {
        // Details and feeds use separate maps, so the same case id can hold an entry in each.
        return get(caseDetails, request.getCaseId());
    }

    @Override
    public Async<CaseFeed> getCaseFeed(CaseFeedRequest request) {
        return get(caseFeeds, request.getCaseId());
    }

    @Override
    public Async<List<CaseListRecord>> getCaseList(CaseListRequest request) {
        return get(caseLists, request.getCaseListName());
    }

    @Override
    public Async<ListViewDescribe> getListViewDescribe(ListViewDescribeRequest request) {
        // The list view methods below read and write the database, not memory.
        return databaseService.read(new ListViewOperation.ReadListViewDescribe(request));
    }

    @Override
    public Async<String> getListViewId(ListViewRequest request) {
        return databaseService.read(new ListViewOperation.ReadListViewId(request));
    }

    @Override
    public Async<String> getListViewLabel(ListViewRequest requestConfig) {
        return databaseService.read(new ListViewOperation.ReadListViewLabel(requestConfig));
    }

    @Override
    public Async<CaseLayoutData> getCaseLayoutData(CreateCaseQuickActionRequest request) {
        // Layout data and default values are both keyed by action name, but in separate maps.
        return get(caseLayoutData, request.getActionName());
    }

    @Override
    public Async<DefaultValues> getDefaultValues(DefaultValuesRequest request) {
        return get(defaultValues, request.getActionName());
    }

    @Override
    public Async<Void> setCaseDetail(CaseDetailRequest request, CaseDetailRecord caseDetailRecord) {
        return set(caseDetails, request.getCaseId(), caseDetailRecord);
    }

    @Override
    public Async<Void> setCaseFeed(CaseFeedRequest request, CaseFeed caseFeed) {
        return set(caseFeeds, request.getCaseId(), caseFeed);
    }

    @Override
    public Async<Void> setCaseList(CaseListRequest request, List<CaseListRecord> caseListRecords) {
        return set(caseLists, request.getCaseListName(), caseListRecords);
    }

    @Override
    public Async<Void> setListViewDescribe(ListViewDescribeRequest request, ListViewDescribe describe) {
        return write(new ListViewOperation.WriteListViewDescribe(request, describe));
    }

    @Override
    public Async<Void> storeListViewId(ListViewRequest request, String entityId) {
        return write(new ListViewOperation.WriteListViewId(request, entityId));
    }

    @Override
    public Async<Void> storeListViewLabel(ListViewRequest request, String label) {
        return write(new ListViewOperation.WriteListViewLabel(request, label));
    }

    @Override
    public Async<Void> setCaseLayoutData(CreateCaseQuickActionRequest request, CaseLayoutData caseLayoutData) {
        return set(this.caseLayoutData, request.getActionName(), caseLayoutData);
    }

    @Override
    public Async<Void> setDefaultValues(DefaultValuesRequest request, DefaultValues caseLayoutData) {
        return set(defaultValues, request.getActionName(), caseLayoutData);
    }

    @Override
    public Async<List<Community>> getCommunities() {
        return databaseService.read(new CommunityOperation.ReadCommunities());
    }

    @Override
    public Async<String> getCommunityId(CommunityIdRequest request) {
        return databaseService.read(new CommunityOperation.GetCommunityId(request));
    }

    @Override
    public Async<Void> setCommunities(CommunitiesListRequest request, List<Community> communities) {
        // Only the list is written; the request is not used.
        return write(new CommunityOperation.WriteCommunities(communities));
    }

    @Override
    public Async<Void> storeCommunityId(CommunityIdRequest request, String currentCommunityId) {
        // Stores the id with the URL it was requested for, as a one-element list for the same
        // write operation.
        Community community = new CommunityModel(currentCommunityId, request.getCommunityUrl());
        return write(new CommunityOperation.WriteCommunities(Collections.singletonList(community)));
    }

    @Override
    public Async<Map<String, Date>> getCaseLastReadDates() {
        return databaseService.read(new CaseStatusOperation.ReadCaseLastReadDates());
    }

    @Override
    public Async<Map<String, Boolean>> getCaseHiddenStatus() {
        return databaseService.read(new CaseStatusOperation.ReadCaseHiddenStatus());
    }

    @Override
    public Async<Void> setCaseHidden(String caseId, boolean hidden) {
        // Writes only the hidden column; a last-read date already stored for the case is kept.
        return write(new CaseStatusOperation.WriteCaseHidden(caseId, hidden));
    }

    @Override
    public Async<Void> setCaseLastReadDate(String caseId, Date caseLastReadDate) {
        return write(new CaseStatusOperation.WriteCaseLastReadDate(caseId, caseLastReadDate));
    }

    @Override
    public void clearCache() {
        // The memory maps are emptied at once, before the database service is asked to clear.
        caseDetails.clear();
        caseFeeds.clear();
        caseLists.clear();
        caseLayoutData.clear();
        defaultValues.clear();
        databaseService.clear();
    }

    /**
     * Each write is submitted as its own job, and the Async it returns is that job's.
     */
    private Async<Void> write(DatabaseWriteJob.Operation operation) {
        return DatabaseWriteJob.builder().addOperation(operation).submit(databaseService);
    }

    /**
     * A missing key fails the Async with NoCachedResultsException; a present key gives an Async
     * already holding the value.
     */
    private static <T> Async<T> get(Map<String, T> cache, String key) {
        T value = cache.get(key);
        if (value == null) {
            return BasicAsync.error(new NoCachedResultsException());
        }
        return BasicAsync.immediate(value);
    }

    /**
     * Overwrites any earlier value for the key. It always reports success straight away, since
     * nothing is written to disk.
     */
    private static <T> Async<Void> set(Map<String, T> cache, String key, T value) {
        cache.put(key, value);
        return BasicAsync.immediate(null);
    }

    /**
     * The tables of the cache. A change of version drops them and creates them again.
     */
    private static class CacheDatabaseHelper implements DatabaseHelper {
        @Override
        public int getDatabaseVersion() {
            // When this number changes, onUpgrade runs and every cached row in the database is
            // lost.
            return 1;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ListViewOperation.createTables(db);
            CommunityOperation.createTables(db);
            CaseStatusOperation.createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db) {
            // These drops must list every table onCreate makes. CaseStatus is created with IF NOT
            // EXISTS, so a table left out here would keep its old columns after an upgrade.
            db.execSQL("DROP TABLE IF EXISTS ListView");
            db.execSQL("DROP TABLE IF EXISTS Community");
            db.execSQL("DROP TABLE IF EXISTS CaseStatus");
            onCreate(db);
        }

        /**
         * Nothing needs to be set on the connection before the tables are used.
         */
        @Override
        public void onConfigure(SQLiteDatabase db) {
        }

        @Override
        public void onClear(SQLiteDatabase db) {
            // Deletes the rows but keeps the tables, unlike onUpgrade, so no table needs to be
            // created again afterwards.
            ListViewOperation.emptyTables(db);
            CommunityOperation.emptyTables(db);
            CaseStatusOperation.emptyTables(db);
        }
    }
}
