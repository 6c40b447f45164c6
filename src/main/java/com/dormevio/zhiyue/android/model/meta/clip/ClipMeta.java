package com.dormevio.zhiyue.android.model.meta.clip;

/**
 * A feed section (clip) and its kinds.
 */
public class ClipMeta {

    /** What a section holds; a feed asks for one by its ordinal. */
    public enum SubType {
        NO_SUB,
        SP
    }
}
