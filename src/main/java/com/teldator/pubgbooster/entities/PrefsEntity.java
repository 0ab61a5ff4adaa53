/*
 * ObjectBox-stored app preferences: last open time, open count and the auto-boost switch.
 */
package com.teldator.pubgbooster.entities;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PrefsEntity {

    @Id
    public long id;
    public long lastTimeOpened;
    public int timesOpened;
    public boolean autoBoost;

}
