// Stand-in for indexablerv's EntityWrapper: one row of an IndexableLayout (a section title or an entity).
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    public static final int TYPE_TITLE = Integer.MAX_VALUE;
    public static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private final String index, indexTitle, pinyin;
    private final T data;
    private final int originalPosition, itemType;

    EntityWrapper(String index, String indexTitle, String pinyin, T data, int originalPosition, int itemType) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.pinyin = pinyin;
        this.data = data;
        this.originalPosition = originalPosition;
        this.itemType = itemType;
    }

    public String getIndex() {
        return index;
    }

    public String getIndexTitle() {
        return indexTitle;
    }

    public String getPinyin() {
        return pinyin;
    }

    public T getData() {
        return data;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getItemType() {
        return itemType;
    }
}
