/*
 * Holds nothing yet; its constructor accepts a file bean and ignores it.
 */
package tool.draw.board.model;

public class DrawLocalFileModel {

    public DrawLocalFileModel(DrawLocalFileBean fileBean) {
    }
}
