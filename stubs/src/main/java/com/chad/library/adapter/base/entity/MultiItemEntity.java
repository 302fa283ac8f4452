// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity
// (com.chad.library.adapter.base.entity.MultiItemEntity).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The item type that picks the row layout in BaseMultiItemQuickAdapter. */
    int getItemType();
}
