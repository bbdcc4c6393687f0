/*
 * Static holder of the game code, the ports and the current server host, which the use methods
 * switch between primary, secondary and local hosts.
 */
package com.evdeno.GuessNumberBattle.MainGame;

public final class ServerConfig
{
    private static String PRIMARY_HOST = "n1.game.example";
    private static String SECONDARY_HOST = "n2.game.example";
    public static String LOCAL_HOST = "192.168.1.34";
    /**
     * The last use method called decides the host; the mode flags are set separately, so
     * useDefaultServer clears secondaryMode but leaves localMode as it was.
     */
    private static String currentHost = PRIMARY_HOST;

    public static String GAME_CODE = "GNB";
    public static int MAIN_PORT = 60000;
    public static int BACKUP_PORT_A = 60011;
    public static int BACKUP_PORT_B = 60014;
    public static int LOGIN_PORT = 59001;
    public static boolean localMode = false;
    public static boolean secondaryMode = false;

    public static void useLocalServer()
    {
	localMode = true;
	currentHost = LOCAL_HOST;
    }

    public static void useSecondaryServer()
    {
	secondaryMode = true;
	currentHost = SECONDARY_HOST;
    }

    public static void useDefaultServer()
    {
	secondaryMode = false;
	currentHost = PRIMARY_HOST;
    }

    public static String getServerHost()
    {
	return ServerConfig.currentHost;
    }
}
