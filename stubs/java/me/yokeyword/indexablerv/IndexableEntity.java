// Stand-in for indexablerv's IndexableEntity: an entity listed by the pinyin of one of its fields.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
