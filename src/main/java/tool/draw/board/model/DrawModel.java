package tool.draw.board.model;

import java.util.Arrays;
import java.util.List;

public class DrawModel {

    /**
     * The pictures the draw board offers, bundled under assets/draw.
     */
    public static List<String> getImagePaths() {
        return Arrays.asList(
                "file:///android_asset/draw/1.png",
                "file:///android_asset/draw/2.png",
                "file:///android_asset/draw/3.png");
    }
}
