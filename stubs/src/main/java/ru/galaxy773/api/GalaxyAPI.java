// Stand-in for GalaxyAPI, not the real one.
package ru.galaxy773.api;

public class GalaxyAPI {

    private static final PermissionsAPI permissionsAPI = new PermissionsAPI();

    public static PermissionsAPI getPermissionsAPI() {
        return permissionsAPI;
    }
}
