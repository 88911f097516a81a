// Stand-in for ZzLettersSideBar's SortModel (not the library): the base class of sortable list
// entries; the app's entities only extend it, so it carries nothing.
package me.zhouzhuo.zzletterssidebar.entity;

public class SortModel {
    public SortModel() { }
}
