package net.welbelix.bean;

import java.io.Serializable;

/**
 * Reply type of the member edit paths (nickname, hometown, address); the dialogs read only the
 * envelope's status and msg.
 */
public class AhuiyuanSignlist implements Serializable {
}
