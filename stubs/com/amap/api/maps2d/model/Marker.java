// Stands in for the AMap 2D map SDK's marker on the map.
package com.amap.api.maps2d.model;

public final class Marker {
    private LatLng position;
    private String title;
    private String snippet;
    private boolean visible = true;
    private boolean removed;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public boolean isVisible() { return visible && !removed; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void remove() { removed = true; }
    public void destroy() { removed = true; }
}
