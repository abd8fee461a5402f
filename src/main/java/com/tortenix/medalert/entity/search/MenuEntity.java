/*
 * Menu option with a display name, an optional filter query flag and a selected state; the
 * constructors set neither string, the name, or both, and none sets selected, so it starts false.
 */
package com.tortenix.medalert.entity.search;

public class MenuEntity {

    public String name;
    public String filterQueryFlg;

    public boolean selected;

    public MenuEntity() {
        super();
    }

    public MenuEntity(String name) {
        super();
        this.name = name;
    }

    public MenuEntity(String name, String filterQueryFlg) {
        super();
        this.name = name;
        this.filterQueryFlg = filterQueryFlg;
    }
}
