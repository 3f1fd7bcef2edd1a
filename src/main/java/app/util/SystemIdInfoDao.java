/*
 * Groups unrelated operations over three untyped fields, owner, delegate and extra, whose types
 * depend on the method used. These are: a factory building an UploadScheduler from providers; a
 * WebSocket handshake request builder and response checks; a board-game rename callback;
 * data-access methods for SystemIdInfo rows; and a registry of name and reference pairs. Each
 * method casts the fields to the types it needs, so an instance must be built with objects
 * matching the one method it will serve.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.text.Spanned;
import android.widget.Button;

import androidx.activity.h_2;
import androidx.work.impl.WorkDatabase_Impl;

import app.checkers.AppServices;
import common.StringUtils;
import common.DensityUtil;
import dbutil.ColorStore;
import factory.InstanceFactory;
import gamelist.GameItemView;
import gamelist.RenameCallback;
import elmelio.ui.games.BoardGameActivity;
import elmelio.ui.games.SavedBoardGame;
import persistence.EventStorage;
import javax.inject.Provider;
import sqlstore.BoundQuery;
import room.ReusableStatement;
import scheduling.SchedulerSettings;
import scheduling.UploadScheduler;
import categories.TitleCategories;
import sqlite.SqlStatement;
import systemid.SystemIdDeleteStatement;
import systemid.SystemIdInsertAdapter;
import systemid.SystemIdRecord;
import websocket.WebSocketException;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public final class SystemIdInfoDao implements InstanceFactory, RenameCallback {
    @Override
    public Object get() {
        // Each call resolves the three providers again and returns a new scheduler.
        Context context = (Context) ((Provider) owner).get();
        EventStorage eventStorage = (EventStorage) ((Provider) delegate).get();
        SchedulerSettings schedulerSettings = (SchedulerSettings) ((DensityUtil) extra).get();
        return new UploadScheduler(
                context,
                eventStorage,
                schedulerSettings);
    }
    public Object owner;
    public Object delegate;
    public Object extra;

    public SystemIdInfoDao(
            Object owner,
            Object delegate,
            Object extra) {
        this.owner = owner;
        this.delegate = delegate;
        this.extra = extra;
    }

    public SystemIdInfoDao() {
    }

    public byte[] buildHandshakeRequest() {
        HashMap<String, String> headers = (HashMap<String, String>) extra;
        URI url = (URI) owner;

        String path = url.getPath();
        String query = url.getQuery();
        // A query is appended with its "?", so path "/s" with query "v=1" becomes "/s?v=1".
        query = query == null? "": "?" + query;
        path += query;
        String host = url.getHost();

        // An explicit port is appended to the host, giving "h:8080", and the -1 of a URI without a
        // port leaves the bare host.
        String port = url.getPort() != -1 ? AppServices.concatPair(host, ":").append(url.getPort()).toString() : host;

        // LinkedHashMap keeps insertion order, so the standard upgrade headers come first, and
        // caller headers with the same names are skipped rather than overriding them.
        HashMap<String, String> headerMap = new LinkedHashMap<String, String>();
        String upgrade = "Upgrade";
        String connection = "Connection";
        headerMap.put("Host", port);
        headerMap.put(upgrade, "websocket");
        headerMap.put(connection, upgrade);
        headerMap.put("Sec-WebSocket-Version", "13");
        headerMap.put("Sec-WebSocket-Key", (String) delegate);

        for (String key : headers.keySet())
            if (!headerMap.containsKey(key))
                headerMap.put(key, headers.get(key));

        StringBuilder result = h_2.f(AppServices.concat3("GET ", path, " HTTP/1.1\r\n"));

        String headerLines = "";

        for (String key : headerMap.keySet()) {
            String value = headerMap.get(key);
            headerLines += key + ": " + value + "\r\n";
        }

        // The extra CRLF after the last header ends the header block of the request.
        result.append(headerLines + "\r\n");

        byte[] origRawResult = result.toString().getBytes(Charset.defaultCharset());

        byte[] rawResult = new byte[origRawResult.length];
        System.arraycopy(origRawResult, 0, rawResult, 0, origRawResult.length);

        return rawResult;
    }

    @Override
    public void onRename(String newTitle, String category) {
        BoardGameActivity gameActivity = (BoardGameActivity)delegate;
        SavedBoardGame game = (SavedBoardGame)owner;
        // The old category is read before renaming, because renaming changes the title it is
        // derived from.
        String oldGameCategory = TitleCategories.getCategory(game.Title);
        // When the rename fails nothing is touched. On success the game moves from its old
        // category list, is added again, gets a refreshed caption, and the list is saved.
        if (TitleCategories.renameGame(game, category, newTitle)) {
            gameActivity.onGameRenamed(category);

            HashMap<String, List<SavedBoardGame>> map = gameActivity.gamesByCategory;
            if (!StringUtils.isEmpty(oldGameCategory) && map.containsKey(oldGameCategory))
                map.get(oldGameCategory).remove(game);

            gameActivity.addGame(game);
            Spanned caption = GameItemView.buildGameTitle(gameActivity, game);
            ((Button)extra).setText(caption);

            gameActivity.saveGames();
        }
    }

    public SystemIdRecord getSystemIdInfo(String id) {
        final String _sql = "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?";
        BoundQuery _statement = BoundQuery.acquire(1, _sql);
        // A null id binds SQL NULL, which "work_spec_id=?" never matches, so the result is null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        ((WorkDatabase_Impl)owner).assertNotMainThread();
        SystemIdRecord _result = null;
        Cursor c = ((WorkDatabase_Impl)owner).query(_statement);
        try {
            int _idx_workSpecId = ColorStore.getColumnIndex(c, "work_spec_id");
            int _idx_systemId = ColorStore.getColumnIndex(c, "system_id");
            // Only the first row is read, and without a row null is returned.
            if (c.moveToFirst()) {
                String tmpWorkSpecId;
                tmpWorkSpecId = c.getString(_idx_workSpecId);
                int tmpSystemId;
                tmpSystemId = c.getInt(_idx_systemId);
                _result = new SystemIdRecord(tmpWorkSpecId,tmpSystemId);
            }
        } finally {
            // The cursor is closed and the pooled statement released, even when reading fails.
            c.close();
            _statement.release();
        }
        return _result;
    }

    public void insertSystemIdInfo(SystemIdRecord entity) {
        ((WorkDatabase_Impl)owner).assertNotMainThread();
        ((WorkDatabase_Impl)owner).beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back.
        try {
            ((SystemIdInsertAdapter)delegate).insert(entity);
            ((WorkDatabase_Impl)owner).setTransactionSuccessful();
        } finally {
            ((WorkDatabase_Impl)owner).endTransaction();
        }
    }

    public static void verifyHandshakeHeaders(HashMap<String, String> headerMap) {
        String key;

        key = "upgrade";
        // Keys are looked up in lower case and values compared exactly, so the caller must pass a
        // map with lower-case keys and values.
        if (!"websocket".equals(headerMap.get(key)))
            throw new WebSocketException("connection failed: missing header field in server handshake: Upgrade");

        key = "connection";
        if (!"upgrade".equals(headerMap.get(key)))
            throw new WebSocketException("connection failed: missing header field in server handshake: Connection");
    }

    public static void checkStatusLine(String statusLine) {
        // Characters 9 to 11 of "HTTP/1.1 101 Switching Protocols" are "101". A shorter line
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        int statusCode = Integer.parseInt(statusLine.substring(9, 12));
        if (statusCode == 407)
            throw new WebSocketException("connection failed: proxy authentication not supported");
        else if (statusCode == 404)
            throw new WebSocketException("connection failed: 404 not found");
        else if (statusCode != 101)
            throw new WebSocketException("connection failed: unknown status code " + statusCode);
    }

    public void addPair(String serializedRef, String gameName) {
        TreeMap<String, String> nameToIdMap;
        ArrayList<String> names;
        ArrayList<String> serRefs;

        nameToIdMap = (TreeMap<String, String>)owner;
        names = (ArrayList<String>)delegate;
        serRefs = (ArrayList<String>)extra;

        // A duplicate reference replaces its map entry, but both lists still grow, so the map and
        // the lists can differ in size.
        nameToIdMap.put(serializedRef, gameName);
        names.add(gameName);
        serRefs.add(serializedRef);
    }

    public void deleteSystemIdInfo(String id) {
        ((WorkDatabase_Impl)owner).assertNotMainThread();
        final ReusableStatement _stmt = (SystemIdDeleteStatement)extra;
        // The statement is acquired from a reusable pool and given back in the finally block after
        // the transaction ends.
        final SqlStatement _stmtRelease = _stmt.acquire();
        if (id == null) {
            _stmtRelease.bindNull(1);
        } else {
            _stmtRelease.bindString(1, id);
        }
        ((WorkDatabase_Impl)owner).beginTransaction();
        try {
            _stmtRelease.execute();
            ((WorkDatabase_Impl)owner).setTransactionSuccessful();
        } finally {
            ((WorkDatabase_Impl)owner).endTransaction();
            _stmt.release(_stmtRelease);
        }
    }

}
