package com.selnolin.newstar.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city in the indexed city list, indexed by its name.
 */
public class CityEntity implements IndexableEntity {

    private String Name;
    private String Id;

    public CityEntity(String Name, String Id) {
        this.Name = Name;
        this.Id = Id;
    }

    public String getFieldIndexBy() {
        return Name;
    }

    public void setFieldIndexBy(String indexField) {
        this.Name = indexField;
    }

    public void setFieldPinyinIndexBy(String pinyin) {
    }

    public String getName() {
        return Name;
    }

    public String getId() {
        return Id;
    }
}
