// Stand-in for Fabric Loader's ClientModInitializer (host): the client entrypoint a mod implements.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
