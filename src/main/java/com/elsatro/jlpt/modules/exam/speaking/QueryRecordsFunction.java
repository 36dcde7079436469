/*
 * Queries one part's items on the background thread. It records the part's item count on the
 * activity and returns the records starting from the requested item.
 */
package com.elsatro.jlpt.modules.exam.speaking;

import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public class QueryRecordsFunction implements Function<String, ArrayList<FollowBean>> {
    public final LoadRecordsTask task;
    public final String typeCode;
    public final String setCode;
    public final int partNo;
    public final int itemNo;

    public QueryRecordsFunction(LoadRecordsTask task, String typeCode, String setCode, int partNo,
                         int itemNo) {
        this.task = task;
        this.typeCode = typeCode;
        this.setCode = setCode;
        this.partNo = partNo;
        this.itemNo = itemNo;
    }

    @Override
    public ArrayList<FollowBean> apply(String type) {
        // totalCount is written here, before the query, so it is already set when accept delivers
        // the list. With keepPosition and a count of 8, itemNo becomes 8.
        task.activity.totalCount = DatabaseUtils.getInstance().countRecords(typeCode, setCode, partNo);
        // when stepping back into a part, start from its last item
        return DatabaseUtils.getInstance().queryRecords(typeCode, setCode, partNo,
                task.activity.itemNo = task.keepPosition ? task.activity.totalCount : itemNo);
    }
}
