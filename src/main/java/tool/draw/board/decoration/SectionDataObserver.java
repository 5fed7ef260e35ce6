/*
 * Empty package-private AdapterDataObserver used as the section decoration's observer base.
 */
package tool.draw.board.decoration;

import androidx.recyclerview.widget.RecyclerView;


class SectionDataObserver extends RecyclerView.AdapterDataObserver {

}
