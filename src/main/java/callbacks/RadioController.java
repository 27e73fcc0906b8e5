package callbacks;

/**
 * A screen or tab that redraws itself from the head unit's state, called by Iblue's frame handler
 * after each frame is parsed.
 */
public interface RadioController {
    void refresh();
}
