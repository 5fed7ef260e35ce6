package zalbebex.paper.comg.entity;

import zalbebex.paper.comg.App;
import zalbebex.paper.comg.R;

public class ChannelIdConfig {

    /**
     * The app's channel name, read from the channel string resource.
     */
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
