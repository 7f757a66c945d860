/*
 * Lists the realmGet$ and realmSet$ accessor pairs that an implementing Realm proxy must provide,
 * one pair for each of thirteen fields: plain strings, a Date, three single related objects
 * (identifier, iot, capacity) and three RealmList fields.
 */
package io.realm;

import com.zensavo.mod.user.data.model.Capacity;
import com.zensavo.mod.user.data.model.CoupleID;
import com.zensavo.mod.user.data.model.Iot;
import com.zensavo.mod.user.data.model.ResourceMedia;

import java.util.Date;

public interface ProductRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
    public String realmGet$bleFirmwareVersion();
    public void realmSet$bleFirmwareVersion(String value);
    public CoupleID realmGet$identifier();
    public void realmSet$identifier(CoupleID value);
    public Iot realmGet$iot();
    public void realmSet$iot(Iot value);
    public Capacity realmGet$capacity();
    public void realmSet$capacity(Capacity value);
    /**
     * Unlike domains and kitchenwares, which hold plain strings, this list holds related
     * ResourceMedia objects.
     */
    public RealmList<ResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<ResourceMedia> value);
    public Date realmGet$acquisitionDate();
    public void realmSet$acquisitionDate(Date value);
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public String realmGet$serialNumber();
    public void realmSet$serialNumber(String value);
    public String realmGet$appliance();
    public void realmSet$appliance(String value);
    public RealmList<String> realmGet$domains();
    public void realmSet$domains(RealmList<String> value);
    public RealmList<String> realmGet$kitchenwares();
    public void realmSet$kitchenwares(RealmList<String> value);
}
