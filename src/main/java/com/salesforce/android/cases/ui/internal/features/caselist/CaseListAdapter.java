/*
 * Keeps its own copy of the rows and binds each one to the case_list_item layout. Callers either
 * replace every row with addItems or change a single row with itemUpdated, itemRemoved or
 * itemInserted. Each change is paired with the matching RecyclerView notification, so what is
 * drawn stays in step with the list. Rows are found with indexOf, and CaseListItemViewModel does
 * not override equals, so the caller must pass the same instance that was added.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.caselist.viewmodel.CaseListItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the case list: each case's subject, number and last-modified date, unread ones marked.
 */
class CaseListAdapter extends RecyclerView.Adapter<CaseListAdapter.ViewHolder> {

    private final Context context;
    private final List<CaseListItemViewModel> items = new ArrayList<>();

    CaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these items in place of any shown before.
     */
    void addItems(List<CaseListItemViewModel> newItems) {
        // The list is cleared first, so this replaces the rows rather than appending to them; one
        // notifyDataSetChanged then redraws every row.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    CaseListItemViewModel getItem(int position) {
        // An out-of-range position, including -1, returns null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    void itemUpdated(CaseListItemViewModel viewModel) {
        // A view model that is not in the list gives -1 and is ignored.
        int position = items.indexOf(viewModel);
        if (position >= 0) notifyItemChanged(position);
    }

    void itemRemoved(CaseListItemViewModel viewModel) {
        int position = items.indexOf(viewModel);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    void itemInserted(CaseListItemViewModel viewModel, int position) {
        // A position past the end is clamped: with 3 rows, inserting at 5 puts the row at index 3,
        // the end.
        position = Math.min(position, items.size());
        items.add(position, viewModel);
        notifyItemInserted(position);
    }

    void onCaseListItemClicked(CaseListItemViewModel viewModel) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.case_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CaseListItemViewModel item = items.get(position);
        holder.subject.setText(item.getSubject());
        holder.caseNumber.setText(item.getCaseNumber());
        // A missing date shows as blank; otherwise the device's date format is used.
        holder.date.setText(item.getLastModifiedDate() == null ? ""
                : DateFormat.getDateFormat(context).format(item.getLastModifiedDate()));
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        holder.unread.setVisibility(item.isUnread() ? View.VISIBLE : View.INVISIBLE);
        // The listener captures the item bound now, so a recycled holder reports the case it
        // currently shows.
        holder.itemView.setOnClickListener(v -> onCaseListItemClicked(item));
    }

    /**
     * Looks up the row's views once per holder, so binding a row needs no view lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView subject;
        final TextView caseNumber;
        final TextView date;
        final View unread;

        ViewHolder(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.case_list_item_subject);
            caseNumber = itemView.findViewById(R.id.case_list_item_case_number);
            date = itemView.findViewById(R.id.case_list_item_date);
            unread = itemView.findViewById(R.id.case_list_item_unread);
        }
    }
}
