/*
 * Feeds an ExpandableListView with the PostRecords groups from a search by phone. Each group
 * header is one item_text TextView that names the record type. Its children are the group's
 * DataBean records, drawn in item_record rows through RecordHolder. The group list is the caller's
 * own list, not a copy. Ids are plain positions, so hasStableIds reports false.
 */
package com.melvitro.hivebox.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.ExpressSearchByPhoneResult.PostRecords;

import java.util.List;

/**
 * Parcels found by phone, grouped by record type ("1" posted, "2" received, "3" returned): each
 * child shows the waybill, phone, post time, amount and status.
 */
public class ExpressPhoneAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<PostRecords> groups;

    public ExpressPhoneAdapter(Context context, List<PostRecords> groups) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<PostRecords.DataBean> data = groups.get(groupPosition).getData();
        // A group whose data is null counts as having no children, so only its header shows.
        return data == null ? 0 : data.size();
    }

    @Override
    public PostRecords getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public PostRecords.DataBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view is reused as it is; otherwise item_text is inflated, and its root
        // must be a TextView for the cast.
        TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.item_text, parent, false));
        String type = getGroup(groupPosition).getType();
        String[] names = context.getResources().getStringArray(R.array.express_record_types);
        // Maps type codes to indexes in express_record_types: "1" gives 0, "2" gives 1 and "3"
        // gives 2. Any other code, such as "4", gives -1, and the raw code string is shown
        // instead.
        int index = "1".equals(type) ? 0 : "2".equals(type) ? 1 : "3".equals(type) ? 2 : -1;
        view.setText(index < 0 ? type : names[index]);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the holder stored in a recycled row's tag, or inflates a new item_record row and
        // tags it with its holder.
        RecordHolder row = RecordHolder.of(inflater, convertView, parent);
        PostRecords.DataBean item = getChild(groupPosition, childPosition);
        row.title.setText(item.getExpressId());
        row.detail.setText(context.getString(R.string.express_phone_detail, item.getMobile(), item.getPostTime()));
        row.value.setText(context.getString(R.string.item_money, MoneyFormatter.format(item.getMoney())));
        row.state.setText(item.getStatus());
        return row.itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Record rows are reported as not selectable.
        return false;
    }
}
