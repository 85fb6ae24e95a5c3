/*
 * Provides a base class for ListView adapters that keeps its rows in its own list. setData and
 * addData copy the incoming rows into that list and refresh the view. getView(int, View,
 * ViewGroup) turns the ListView's position into its row and hands it, with a shared inflater, to
 * the subclass's abstract getView for that row.
 */
package com.calbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView adapter base over a list of T; subclasses build each row in
 * getView(convertView, entity, inflater, parent).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Owned by the adapter: incoming lists are copied into it with addAll, never stored as they
     * are.
     */
    private ArrayList<T> data = new ArrayList<>();

    private LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Subclasses build or recycle convertView for one entity. The entity comes from getItem, so it
     * is null when the position is out of range.
     */
    protected abstract View getView(View convertView, T entity, LayoutInflater inflater, ViewGroup parent);

    /**
     * Appends the rows (a null list adds nothing) and refreshes the list.
     */
    public void addData(ArrayList<T> data) {
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setData(ArrayList<T> data) {
        this.data.clear();
        // Clearing first and then appending means a null list leaves the adapter empty. The
        // refresh happens once, inside addData.
        addData(data);
    }

    public void removeItem(int position) {
        // The position must be a valid index; ArrayList.remove throws for anything outside 0 to
        // size minus 1.
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * null for a position outside the list.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(convertView, getItem(position), inflater, parent);
    }
}
