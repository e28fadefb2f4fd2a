package com.telmeno.core.debugtools.model.subitem;

/** One choice offered by a change item: the title shown in the list and the data handed back when it is picked. */
public interface ExpandItem<T> {

    String showTitle();

    /**
     * The value handed back when this choice is picked; its type is the item's T.
     */
    T data();
}
