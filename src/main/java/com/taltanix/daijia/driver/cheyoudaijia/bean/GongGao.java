/*
 * Plain record of one item with content, id, title, url and created. toString prints all five
 * fields, quoting the strings.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

public class GongGao {

  public String content;
  public int id;
  public String title;
  public String url;
  public long created;

  @Override
  public String toString() {
    return "GongGao{" +
            "content='" + content + '\'' +
            ", id=" + id +
            ", title='" + title + '\'' +
            ", url='" + url + '\'' +
            ", created=" + created +
            '}';
  }
}
