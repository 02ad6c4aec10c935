package zalbenix;

import java.awt.Graphics;
import java.awt.Point;

/**
 * What a <code>Node</code> and a <code>Channel</code> share: each is drawn
 * by the <code>SimulationPanel</code>, can be selected, enabled and
 * destroyed.
 *
 * @see Node
 * @see Channel
 * @see SimulationPanel
 */
public interface ZalbeNixElement {
    public void paint(Graphics g);
    public boolean contains(Point p);
    public void setSelected(boolean newState);
    public boolean isSelected();
    public void setEnabled(boolean b);
    public boolean isEnabled();
    public void destroy();
    public boolean isDestroyed();
    /**
     * Tells this element that an element joined to it was destroyed.
     */
    public void notifyOfDestruction(ZalbeNixElement bse);
}
