package uk.co.valroro.model;

import java.util.LinkedHashMap;

/**
 * The configuration's products block, kept as the server sends it, name by name.
 */
public class Products extends LinkedHashMap<String, Object> {
}
