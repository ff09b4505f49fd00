package viewmodel;

import androidx.lifecycle.LiveData;

/**
 * What an action row of the photo editor shows: an Iconics icon, its colour and rotation in degrees,
 * and whether it is enabled and checked. A tap calls onClick.
 */
public interface ItemViewModel {

    LiveData<Boolean> getEnabled();

    LiveData<Boolean> getChecked();

    String getIconName();

    int getIconColor();

    int getIconRotation();

    void onClick();
}
