/*
 * Shows a dialog grid of apps that can take a plain-text SEND intent built from the url and title
 * arguments, and launches the one the user taps. onCreate resolves and orders the targets, putting
 * those recorded in the shared targets table first, and dismisses the dialog when there are none.
 * onViewCreated shows up to eight of them in a four-column grid and flags the adapter when more
 * exist. onClick launches the chosen activity explicitly, then stores the current time as that
 * target's priority, which puts it first the next time onCreate reads the table.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.app.newslite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;

    /**
     * When non-empty, onClick posts an ArticleSharedEvent before launching the chosen target.
     */
    public String articleId;
    public Intent shareIntent;
    /**
     * Holds every resolved ShareTarget in display order. Until the grid is expanded, the adapter
     * holds a view of only the first eight.
     */
    public final ArrayList targets = new ArrayList<>();
    public ShareTargetAdapter adapter;
    public RecyclerView gridView;

    /**
     * When true, a tap on the one package checked in onClick gets a copy of the intent whose text
     * is the subject and the text joined by a newline.
     */
    public boolean whatsAppTextFix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle args = this.arguments;
        if (args != null) {
            String url = args.getString("url");
            String title = args.getString("title");
            articleId = args.getString("article_id");

            // The url serves both as the intent's data and as its TEXT extra, and the title as its
            // SUBJECT.
            shareIntent = new Intent("android.intent.action.SEND", Uri.parse(url))
                    .putExtra("android.intent.extra.SUBJECT", title);
            shareIntent.putExtra("android.intent.extra.TEXT", url);
            shareIntent.setType("text/plain");
        }

        // The ShareManager is created on first use and kept in its static field for reuse.
        if (ShareManager.instance == null) {
            ShareManager.instance = new ShareManager();
        }
        ShareManager manager = ShareManager.instance;
        Intent intent = shareIntent;
        List resolved = CompatUtils.queryIntentActivities(manager.context.getPackageManager(), intent, 0);
        HashMap byName = new HashMap<>();
        Iterator iterator = resolved.iterator();
        while (iterator.hasNext()) {
            ResolveInfo info = (ResolveInfo) iterator.next();
            // Activities of other apps are only offered when exported.
            if (!"com.opera.app.newslite".equalsIgnoreCase(info.activityInfo.packageName)
                    && !info.activityInfo.exported) {
                iterator.remove();
                continue;
            }
            // Entries are keyed by activity class name, the form stored in the targets table; when
            // a name repeats, the last entry wins.
            byName.put(info.activityInfo.name, info);
        }
        // This sort fixes the order of the targets that are not found in the database.
        Collections.sort(resolved, ShareManager.TARGET_ORDER);
        HashSet added = new HashSet<>();
        ArrayList found = new ArrayList<>();
        ShareTargetStore store = manager.store;
        // Targets stored in the database come first, ordered by their priority.
        if (store.lazyDatabase.get() != null) {
            SQLiteDatabase database = (SQLiteDatabase) store.lazyDatabase.get();
            if (database != null) {
                Cursor cursor = database.query("targets", new String[]{"target"}, null, null, null, null,
                        "priority DESC");
                int columnIndex = cursor.getColumnIndex("target");
                if (cursor.moveToFirst()) {
                    do {
                        if (found.size() >= Integer.MAX_VALUE) {
                            break;
                        }
                        // Stored names whose activity no longer resolves are skipped.
                        ResolveInfo info = (ResolveInfo) byName.get(cursor.getString(columnIndex));
                        if (info != null) {
                            found.add(new ShareTarget(manager, intent, info));
                            added.add(info);
                        }
                        cursor.moveToNext();
                    } while (!cursor.isAfterLast());
                }
                cursor.close();
            }
        }
        // The remaining resolved activities follow in sorted order. The added set keeps a target
        // already taken from the database from appearing twice.
        for (ResolveInfo info : (List<ResolveInfo>) resolved) {
            if (found.size() >= Integer.MAX_VALUE) {
                break;
            }
            if (!added.contains(info)) {
                found.add(new ShareTarget(manager, intent, info));
                added.add(info);
            }
        }
        targets.addAll(found);
        if (targets.isEmpty()) {
            // With nothing to share to, the dialog closes instead of showing an empty grid.
            dismissInternal(false, false);
        } else {
            setStyle(1, R.style.OperaDialog_NoFooter);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The generic dialog frame is inflated first and the share content is inflated into its
        // content container, so the returned view holds both.
        View dialog = inflater.inflate(R.layout.opera_dialog, container, false);
        inflater.inflate(R.layout.feed_news_share_dialog_content,
                (ViewGroup) dialog.findViewById(R.id.opera_dialog_content_container));
        return dialog;
    }

    @Override
    public void onDetach() {
        called = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        // The window gets full width and a height that wraps its content. This step is skipped
        // when no dialog or window exists yet.
        dialogWindow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CompatUtils.setupView(view);
        // Example: 11 targets give the adapter targets 0 to 7 with hasMore true, while 5 targets
        // give all five with hasMore false.
        final boolean hasMore = targets.size() > 8;
        adapter = new ShareTargetAdapter(this,
                targets.subList(0, (!hasMore) ? targets.size() : 8), hasMore);
        gridView = view.findViewById(R.id.share_to_grid_view);
        gridView.setAdapter(adapter);
        FragmentHost fragmentHost = host;
        if (fragmentHost != null) {
            androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) fragmentHost.activity;
        }
        // Four columns, so eight targets fill two rows.
        gridView.setLayoutManager(new GridLayoutManager(4));
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored once the fragment is no longer added, or is being removed or detached.
        if (!isAdded() || removing || detached) {
            return;
        }

        if (v.getId() != R.id.share_item) {
            return;
        }

        gridView.getClass();
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(v);
        RecyclerView owner;
        int position;
        // The adapter position comes from the owning RecyclerView of the view's holder. A view
        // with no holder or no owner yields -1, and the tap is ignored.
        if (holder != null && (owner = holder.mOwnerRecyclerView) != null) {
            position = owner.getAdapterPositionInRecyclerView(holder);
        } else {
            position = -1;
        }

        if (position == -1) {
            return;
        }

        // The last cell expands the grid to all targets.
        if (position == adapter.getItemCount() - 1 && adapter.hasMore) {
            // After the full list is swapped in and hasMore cleared, a later tap on the last cell
            // opens a normal target.
            adapter.items = targets;
            adapter.hasMore = false;
            adapter.mObservable.notifyChanged();
            return;
        }

        if (!TextUtils.isEmpty(articleId)) {
            EventDispatcher.post(new ArticleSharedEvent(articleId));
        }

        // position indexes the adapter's current items, which are either the first eight targets
        // or all of them.
        ShareTarget target = (ShareTarget) adapter.items.get(position);
        if (whatsAppTextFix
                && "com.whatsapp".equals(target.resolveInfo.activityInfo.packageName)) {
            String text = shareIntent.getStringExtra("android.intent.extra.TEXT");
            String subject = shareIntent.getStringExtra("android.intent.extra.SUBJECT");
            // This applies only when both text and subject are set. Example: subject T and text U
            // become the TEXT extra T, a newline, U on a copy, and shareIntent itself is left
            // unchanged.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(subject)) {
                Intent copy = new Intent(shareIntent);
                StringBuilder b = new StringBuilder();
                if (!TextUtils.isEmpty(subject)) {
                    b.append(subject).append('\n');
                }
                b.append(text);
                String summary = null;
                if (!TextUtils.isEmpty(summary)) {
                    b.append("\n\n").append(summary);
                }
                copy.putExtra("android.intent.extra.TEXT", b.toString());
                // The copy is stored on the target, so the launch below sends the combined text.
                target.intent = copy;
            }
        }

        dismissInternal(false, false);
        ShareManager manager = target.manager;
        Intent intent = target.intent;
        ResolveInfo info = target.resolveInfo;
        ActivityInfo activityInfo = info.activityInfo;
        // Setting the component sends the intent to exactly the chosen activity rather than to a
        // chooser.
        intent.setClassName(activityInfo.packageName, activityInfo.name).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the activity is missing, the error is swallowed and the target is still recorded
        // below.
        try {
            manager.context.startActivity(target.intent);
        } catch (ActivityNotFoundException e) {
        }
        // Record the chosen target in the targets table.
        ContentValues values = new ContentValues();
        // As in onCreate, get() opens the database if this process has not yet.
        SQLiteDatabase database = (SQLiteDatabase) manager.store.lazyDatabase.get();
        if (database != null) {
            String name = info.activityInfo.name;
            database.beginTransaction();
            try {
                String[] columns = {"priority"};
                String selection = "target=?";
                String[] selectionArgs = {name};
                Cursor cursor = database.query("targets", columns, selection, selectionArgs, null, null, null);
                // An existing row only has its priority raised to the current time in
                // milliseconds; otherwise a new row is inserted. The lookup and the write run
                // inside one transaction.
                if (cursor.moveToFirst()) {
                    values.put("priority", Long.valueOf(System.currentTimeMillis()));
                    database.update("targets", values, selection, selectionArgs);
                } else {
                    values.put("target", name);
                    values.put("priority", Long.valueOf(System.currentTimeMillis()));
                    database.insert("targets", null, values);
                }
                cursor.close();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }
}
