package com.firebase.client.core.view.processor;

import com.firebase.client.snapshot.Index;
import com.firebase.client.snapshot.Node;

/**
 * <b>Complete View</b>: Indexes snapshots by the given index without applying any range constraints.
 */
public class CompleteViewProcessor extends ViewProcessor {

    private final Index index;

    public CompleteViewProcessor(Index index) {
        this.index = index;
    }

    /**
     * This view keeps every child of the snapshot; the only change made to a node is indexing it
     * by the view's index.
     */
    @Override
    protected Node indexSnap(Node snap) {
        return snap.withIndex(this.index);
    }

    @Override
    protected boolean isIndexed(Node snap) {
        return snap.isIndexed(this.index);
    }
}
