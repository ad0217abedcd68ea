package beldetia.sss.screen.handler;

/**
 * One screen method, with its descriptors in byte form and in object form.
 */
public interface ScreenHandler {

    ScreenHandlerBytes getBytesHandler();

    ScreenHandlerObjects getObjectsHandler();
}
