package content.model;

import com.google.gson.f_2;

/**
 * toString delegates to toJson, so printing any instance yields its serialized text.
 */
public abstract class GsonModel {

    public String toJson() {
        return new f_2().c().b().r(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
