/*
 * Turns the names from getActivityClasses() into a tappable grid of screens. onCreate lets the
 * base class apply the theme, builds the layout through initActivity, then gives the RecyclerView
 * a column grid and an adapter over the names. Each cell shows the label the PackageManager holds
 * for that activity. A tap builds an explicit intent for it and hands it to ActivityLauncher, so
 * the interstitial helper decides when the screen opens.
 */
package com.mivorio.dev700274.app812407;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the screens named by getActivityClasses() in a grid, each labelled with its
 * manifest label. A tap opens that screen through ActivityLauncher.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    /** The smallest column count, and with the reference width the ideal column width. */
    static final int DEFAULT_SPAN_COUNT = 2;

    protected RecyclerView recyclerView;

    @Override
    protected void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity calls setupContentView, so R.id.recycler exists only after this call;
        // looking it up earlier would return null.
        initActivity();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Starts at DEFAULT_SPAN_COUNT columns. ColumnGridLayoutManagerTest shows the manager
        // raising the count once the view has a width.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_SPAN_COUNT));
        recyclerView.setAdapter(new EntryAdapter(getActivityClasses()));
    }

    /**
     * Names in the array are relative to the package: the name Gallery155875 becomes the package
     * name plus ".Gallery155875".
     */
    private String className(String name) {
        return getPackageName() + "." + name;
    }

    private CharSequence labelOf(String name) {
        PackageManager pm = getPackageManager();
        try {
            return pm.getActivityInfo(new ComponentName(this, className(name)), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // A name with no matching activity in the manifest shows as the raw name, so binding
            // never fails on it.
            return name;
        }
    }

    private final class EntryAdapter extends RecyclerView.Adapter<EntryHolder> {
        private final String[] names;

        EntryAdapter(String[] names) {
            this.names = names;
        }

        @Override
        public int getItemCount() {
            return names.length;
        }

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EntryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            // The holder keeps the bound name, so its click listener, set once in the constructor,
            // opens whichever entry the holder shows now, even after it is recycled.
            holder.name = names[position];
            holder.label.setText(labelOf(names[position]));
        }
    }

    private final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView label;
        String name;

        EntryHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // An explicit intent by class name within this app's package, carrying no extras.
            intent.setClassName(MivorioRecyclerActivity.this, className(name));
            ActivityLauncher.start(MivorioRecyclerActivity.this, intent);
        }
    }
}
