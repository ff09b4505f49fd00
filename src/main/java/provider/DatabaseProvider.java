package provider;

import dao.MediaDao;
import ui.annotation.FeatureComponent;

/**
 * Access to the media index database; the application implements it.
 */
public interface DatabaseProvider extends FeatureComponent {
    MediaDao getMediaDaoService();
}
