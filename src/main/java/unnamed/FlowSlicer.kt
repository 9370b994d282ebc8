package unnamed

internal interface FlowSlicer<T> : SliceSource<T> {
    /**
     * A slicer is itself a SliceSource and also hands out one SliceSource per index.
     */
    public fun slice(idx: Int): SliceSource<T>
}
