/*
 * Callback taking the clicked row view and its bean; some adapters pass the bean as null.
 */
package com.calbevia.adapter;

import android.view.View;

public interface OnItemClickListener<T>  {
    void onItemClick(View view, T bean);
}
