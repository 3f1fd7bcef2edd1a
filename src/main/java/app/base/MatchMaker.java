package app.base;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import elmelio.games.services.firebase.Challenge;
import elmelio.games.services.firebase.GamePlayer;

import app.checkers.OnlineGame;
import app.jalsabex.BaseGame;

import clouddb.CloudDatabase;
import clouddb.DbError;
import clouddb.DbQuery;
import clouddb.DbRef;
import clouddb.MutableNode;
import clouddb.TransactionHandler;
import clouddb.TransactionResult;
import clouddb.ValueListener;

import dbcore.ChildRegistration;
import dbcore.DbPath;
import dbcore.GameMessage;
import dbcore.ValueRegistration;

import dbholder.NodeHolder;

import dbmapping.ValueMapper;

import dbnode.BlankNode;
import dbnode.IndexedTree;
import dbnode.TreeNode;

import dbquery.ListenSpec;

import dbvalidation.WriteValidator;

import gamelist.ActivityHelper;

import host.ActivityHost;

import tools.DensityUtil;
import tools.StringUtils;

/**
 * Finds an opponent through the challenge queue: either takes a pending
 * challenge of another player or posts this player's own challenge and
 * waits until someone takes it.
 */
public final class MatchMaker {
    /** The challenge queue the transactions run on. */
    public z7DbRefPlaceholder unused;
}
