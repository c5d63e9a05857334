#!/bin/sh
# Makes the self-signed certificate of the services stand-in (which stands in for the app's servers):
# keystore.p12 holds the server key, truststore.p12 only the trusted certificate (both password changeit).
set -e
cd "$(dirname "$0")"
rm -f keystore.p12 truststore.p12
keytool -genkeypair -alias services -keyalg RSA -keysize 2048 -validity 3650 \
	-dname "CN=app.newsportal.example" \
	-ext "SAN=dns:app.newsportal.example,dns:ads.feedhost.example,dns:updates.example,dns:api-dev.reminder.example,dns:localhost,ip:127.0.0.1" \
	-keystore keystore.p12 -storetype PKCS12 -storepass changeit
keytool -exportcert -alias services -keystore keystore.p12 -storepass changeit -file services.cer
keytool -importcert -noprompt -alias services -file services.cer -keystore truststore.p12 -storetype PKCS12 -storepass changeit
rm -f services.cer
