#!/bin/sh
# Makes the TLS fixtures of the stand-in server (StandInServer.java): run once in this directory;
# the outputs are committed.
#   server.p12     - its key and self-signed certificate (CN=api.example, SAN = every HTTPS host name
#                    the app or twitter4j uses), password changeit
#   server.crt     - that certificate in PEM form (for curl --cacert)
#   truststore.p12 - the certificate alone, readable without a password, for
#                    -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
set -e
cd "$(dirname "$0")"
rm -f server.p12 server.crt truststore.p12
SAN="dns:api.example,dns:gameserver.example,dns:billing.example,dns:failover.example"
SAN="$SAN,dns:graph.facebook.com,dns:www.facebook.com,dns:m.facebook.com,dns:api.facebook.com"
SAN="$SAN,dns:api.twitter.com,dns:localhost,ip:127.0.0.1"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=api.example" \
  -ext "SAN=$SAN" -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias server -keystore server.p12 -storepass changeit -file server.crt
keytool -importcert -noprompt -alias server -file server.crt -keystore truststore.p12 -storetype PKCS12 \
  -storepass changeit -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE
