/*
 * ObjectBox-stored record of one installed app package and its game, system, ignored and
 * user-added flags.
 */
package com.teldator.pubgbooster.entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AppEntity {

    @Id
    public long id;
    public String pkgName;
    public boolean IsGameApp;
    public boolean IsSysApp;
    public boolean IsIgnored;
    public boolean IsAddedByUser;

}
