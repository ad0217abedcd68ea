/*
 * Supplies the composite screen's byte-based and object-based handlers, creating a new instance on
 * each call.
 */
package beldetia.sss.screen.composite;

import beldetia.sss.screen.handler.ScreenHandler;

public class CompositeScreenHandler implements ScreenHandler {

    @Override
    public CompositeScreenHandlerBytes getBytesHandler() {
        return new CompositeScreenHandlerBytes();
    }

    @Override
    public CompositeScreenHandlerObjects getObjectsHandler() {
        return new CompositeScreenHandlerObjects();
    }
}
